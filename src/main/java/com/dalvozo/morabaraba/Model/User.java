/*
 * Plain data for a listed player; Lombok generates its accessors, equals, hashCode and toString.
 */
package com.dalvozo.morabaraba.Model;

import lombok.Data;

@Data
public class User {

    private String id;
    private String username;
    private String imageURL;
}
