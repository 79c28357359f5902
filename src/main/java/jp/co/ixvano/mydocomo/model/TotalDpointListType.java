package jp.co.ixvano.mydocomo.model;

import java.util.List;

import K3.a_2;

import jp.co.ixvano.mydocomo.gson.TotalDpoint;

/**
 * Subclassing records List<TotalDpoint> as a superclass type argument, which stays readable at
 * runtime despite erasure.
 */
class TotalDpointListType extends a_2<List<TotalDpoint>> {
    public TotalDpointListType() {}
}
