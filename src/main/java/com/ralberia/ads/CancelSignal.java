package com.ralberia.ads;

// Set to cancelled by an ActionTask; whoever holds it checks the flag.
public class CancelSignal {
    public volatile boolean cancelled;
}
