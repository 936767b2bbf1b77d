package com.zalratec.mtyl.patient.bean;

/**
 * A request body that carries one id (the chosen common disease of the intelligent guide).
 */
public class IdEntity {

    private int id;

    public IdEntity(int id) {
        this.id = id;
    }
}
