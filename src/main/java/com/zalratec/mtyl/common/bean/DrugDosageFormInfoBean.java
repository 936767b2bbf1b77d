/*
 * Models a two-level list of dosage forms: each form has an id and a name and a list of
 * SecondEntity children, which carry only their own id and name. Every field is filled through
 * setters, since no constructor sets any.
 */
package com.zalratec.mtyl.common.bean;

import java.util.ArrayList;

/**
 * A drug dosage form with its sub-forms.
 */
public class DrugDosageFormInfoBean extends BaseBean {
    private int id;
    private String name;
    private ArrayList<SecondEntity> second;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ArrayList<SecondEntity> getSecond() {
        return second;
    }

    /**
     * Stores the given list itself rather than a copy, so later changes to it show through
     * getSecond; second is null until this is called.
     */
    public void setSecond(ArrayList<SecondEntity> second) {
        this.second = second;
    }

    public static class SecondEntity {
        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
