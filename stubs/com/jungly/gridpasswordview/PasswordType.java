// Replacement of GridPasswordView (PasswordType), written from the app's calls: the kind of
// characters a GridPasswordView takes.
package com.jungly.gridpasswordview;

public enum PasswordType {
    NUMBER
}
