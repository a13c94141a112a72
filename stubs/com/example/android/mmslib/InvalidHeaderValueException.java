/*
 * Stand-in for the mmslib library (no registry serves it): thrown when a header is given a value
 * that the MMS encapsulation format does not allow.
 */
package com.example.android.mmslib;

public class InvalidHeaderValueException extends Exception {
    public InvalidHeaderValueException(String message) {
        super(message);
    }
}
