/*
 * Common contract for an ad placement: start a load, report its placement id, and release it.
 */
package com.sellevio.utils.adboost;

interface Ad {

  void loadAd();

  String getPlacementId();

  void destroy();
}
