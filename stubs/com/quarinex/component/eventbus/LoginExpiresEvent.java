// Stand-in for the quarinex component SDK, which can't be had here: the login has expired.
package com.quarinex.component.eventbus;

public class LoginExpiresEvent {
}
