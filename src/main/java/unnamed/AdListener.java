package unnamed;

/**
 * The plain ad events of one position: load, show, click, reward, video and close.
 */
public interface AdListener {

    void onAdClicked();

    void onAdClosed();

    void onAdFailed(String msg);

    void onAdLoaded();

    void onAdShowFailed();

    void onAdShowed();

    void onRewardFinish();

    void onSkippedVideo();

    void onStimulateSuccess();

    void onVideoFinish();
}
