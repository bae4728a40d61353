package io.microshow.rxffmpeg;

/** Stand-in for RxFFmpeg's subscriber: the callbacks RxFFmpegInvoke reports to, on the main thread. */
public abstract class RxFFmpegSubscriber {
    public abstract void onProgress(int progress, long progressTime);

    public abstract void onFinish();

    public abstract void onError(String message);

    public abstract void onCancel();
}
