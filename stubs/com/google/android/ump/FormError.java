// Stand-in for the User Messaging Platform SDK's FormError: no consent server can be reached here, so none is ever made.
package com.google.android.ump;

public class FormError {
}
