package com.sellevio.utils.nads.model;

/**
 * A priority rule: the value applies to ads whose name the condition lists.
 */
public class Priority {
    public String condition;
    /**
     * Read as 1 when the rule has no value.
     */
    public int value;
}
