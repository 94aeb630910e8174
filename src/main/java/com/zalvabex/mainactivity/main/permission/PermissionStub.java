/*
 * Empty package-private class with no members or behaviour.
 */
package com.zalvabex.mainactivity.main.permission;

class PermissionStub {
}
