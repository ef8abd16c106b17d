package com.selsarix.tvpi.base.mvp;

/**
 * The model type of a presenter that has no model of its own.
 */
public class EmptyModel {
}
