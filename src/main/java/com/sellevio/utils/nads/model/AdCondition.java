package com.sellevio.utils.nads.model;

/**
 * A config condition: the value applies when the expression matches the ad's type or name.
 */
public class AdCondition {
    public String value;
    /**
     * Matched by ConditionUtils.app against the ad's type and name.
     */
    public String expression;
}
