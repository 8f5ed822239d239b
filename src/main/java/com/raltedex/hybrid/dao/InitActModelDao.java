/*
 * Holds the latest init settings in one static volatile field, so a model written by the
 * background init fetch is seen by main-thread readers.
 */
package com.raltedex.hybrid.dao;

import com.raltedex.hybrid.model.InitActModel;

/**
 * Keeps the init settings last stored.
 */
public class InitActModelDao {

    private static volatile InitActModel sModel;

    public static void insertOrUpdate(InitActModel model) {
        sModel = model;
    }

    /**
     * The model last stored, or null before any.
     */
    public static InitActModel queryModel() {
        return sModel;
    }
}
