package com.ralberia.ads;

// Told how an ActionTask's request went.
public interface ActionListener {
    void onSuccess();

    void onError(String message);
}
