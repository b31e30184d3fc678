/*
 * Mutable holder that pairs a message text with a username and an identifier string; the
 * constructor sets all three fields, and each can be replaced through its setter.
 */
package com.dalvozo.morabaraba.Model;

public class MessageFormat {

    private String UniqueId;
    private String Username;
    private String Message;


    /**
     * Arguments are taken in the order id, username, message and are not checked, so a null is
     * stored as is.
     */
    public MessageFormat( String uniqueId, String username, String message ) {
        this.Username = username;
        this.Message = message;
        this.UniqueId = uniqueId;
    }

    public String getUsername() {
        return Username;
    }

    public void setUsername(String username) {
        Username = username;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public String getUniqueId() {
        return UniqueId;
    }

    public void setUniqueId(String uniqueId) {
        UniqueId = uniqueId;
    }
}
