package com.wc.ads;

// The OpenListener of a click's request.
public class ClickOpenListener extends DefaultOpenListener {
}
