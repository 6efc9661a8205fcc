package com.ixtavio.mobad.model.request;

/**
 * Extra parameters an app may give an ad request.
 */
public class AdParams {
}
