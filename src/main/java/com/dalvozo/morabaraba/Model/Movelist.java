/*
 * Package-private holder of a single id string, which stays null after the no-argument
 * constructor.
 */
package com.dalvozo.morabaraba.Model;

class Movelist {

    private String id;

    public Movelist(String id) {
        this.id = id;
    }

    public Movelist() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

}
