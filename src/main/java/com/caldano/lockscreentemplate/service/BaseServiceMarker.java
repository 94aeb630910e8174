/*
 * Declares an empty package-private class with no members.
 */
package com.caldano.lockscreentemplate.service;

class BaseServiceMarker {
}
