package com.ralberia.ads;

/** Writes a StoreImpl's values to its file (run on StoreImpl.executor). */
public class CommitTask implements Runnable {
    public final StoreImpl.Editor editor;

    public CommitTask(StoreImpl.Editor editor) {
        this.editor = editor;
    }

    @Override
    public void run() {
        editor.commit();
    }
}
