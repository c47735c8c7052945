package com.talnolin.core.api;

/**
 * Has no members and is not used by the code shown.
 */
public class VolleyRequestManager {

}
