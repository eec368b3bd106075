package com.bribenex.sdk;

/**
 * Role data type with no fields, passed to role reporting methods.
 */
public class PlayerParams {
}
