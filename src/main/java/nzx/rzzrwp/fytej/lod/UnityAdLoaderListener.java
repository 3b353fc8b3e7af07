package nzx.rzzrwp.fytej.lod;

/** The listener UnityAdLoader is given; nothing calls a member of it. */
public interface UnityAdLoaderListener {
}
