/*
 * Carries one status text from a reply; it stays null until set and is read-only.
 */
package com.quateno.jiaotong.model;

public class Login {

    private String status;

    public String getStatus() {
        return status;
    }
}
