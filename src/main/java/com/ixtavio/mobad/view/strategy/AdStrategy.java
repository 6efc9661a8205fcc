package com.ixtavio.mobad.view.strategy;

/**
 * How a loaded ad is presented.
 */
public class AdStrategy {
}
