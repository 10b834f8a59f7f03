/*
 * Stand-in for the Facebook SDK 3's Graph response (a social server, not served here): the
 * callbacks receive the result itself, so it carries nothing more.
 */
package com.facebook;

/**
 * Carries no error or graph object, unlike the SDK's Response.
 */
public class Response {
}
