package com.talnolin.core.api;

/**
 * Has no members and nothing uses it.
 */
public class VolleyRequestManager {

}
