package com.wc.ads;

// The OpenListener of a view's request.
public class ViewOpenListener extends DefaultOpenListener {
}
