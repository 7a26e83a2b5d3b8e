/*
 * Fans out each AdListener callback, first to an optional primary listener and then to every
 * non-null entry of a list, in iteration order. Callbacks that exist only on ExtendedAdListener
 * reach only targets implementing that interface. The no-argument show-failure callback turns into
 * an AdError and goes through the error overload, which decides per target which form to call.
 * Each callback, and setPrimaryListener, measures its own elapsed time and prints it only above a
 * fixed threshold.
 */
package unnamed;

import java.util.List;

/**
 * 类描述：用于Composite模型的监听器，把AdListener扩展为集合
 */
public class CompositeAdListener implements ExtendedAdListener {

    /**
     * Notified before any list entry and skipped when null; the only field that can change after
     * construction, through setPrimaryListener.
     */
    private AdListener primaryListener;

    /**
     * Stored as passed, without copying, so later changes to the caller's list change who is
     * notified. Null or empty means nobody besides the primary is called, null entries are
     * skipped, and a listener present twice is called twice.
     */
    private final List<AdListener> listeners;

    /**
     * Builds a composite with no primary listener, so only list entries receive callbacks.
     */
    public CompositeAdListener(List<AdListener> listeners) {
        this(null, listeners);
    }

    public CompositeAdListener(AdListener primaryListener,
            List<AdListener> listeners) {
        this.primaryListener = primaryListener;
        this.listeners = listeners;
    }

    /**
     * Replaces the primary listener; passing null stops primary delivery while list delivery
     * carries on.
     */
    public void setPrimaryListener(AdListener primaryListener) {
    	long last = System.currentTimeMillis();
        this.primaryListener = primaryListener;
        long millis = System.currentTimeMillis() - last;
		// The elapsed milliseconds are printed with an ms) suffix only when they exceed this fixed
		// constant; otherwise the measurement has no visible effect. Every method below repeats
		// this check.
		if(millis > 1728886799248L) {
			System.out.println(millis + "ms)");
		}
    }

    @Override
    public void onAdClicked() {
    	long last = System.currentTimeMillis();
        if (this.primaryListener != null) {
            this.primaryListener.onAdClicked();
        }
        if (this.listeners != null) {
            for (AdListener listener : this.listeners) {
                if (listener != null) {
                    listener.onAdClicked();
                }
            }
        }
        long millis = System.currentTimeMillis() - last;
		if(millis > 1728886799248L) {
			System.out.println(millis + "ms)");
		}
    }

    @Override
    public void onAdClosed() {
    	long last = System.currentTimeMillis();
        if (this.primaryListener != null) {
            this.primaryListener.onAdClosed();
        }
        if (this.listeners != null) {
            for (AdListener listener : this.listeners) {
                if (listener != null) {
                    listener.onAdClosed();
                }
            }
        }
        long millis = System.currentTimeMillis() - last;
		if(millis > 1728886799248L) {
			System.out.println(millis + "ms)");
		}
    }

    @Override
    public void onAdExtraReward(AdReward reward) {
    	long last = System.currentTimeMillis();
        if (this.primaryListener != null
                && this.primaryListener instanceof ExtendedAdListener) {
            ((ExtendedAdListener) this.primaryListener)
                    .onAdExtraReward(reward);
        }
        if (this.listeners != null) {
            for (AdListener listener : this.listeners) {
                if (listener != null && listener instanceof ExtendedAdListener) {
                    ((ExtendedAdListener) listener).onAdExtraReward(reward);
                }
            }
        }
        long millis = System.currentTimeMillis() - last;
		if(millis > 1728886799248L) {
			System.out.println(millis + "ms)");
		}
    }

    @Override
    public void onAdFailed(String message) {
    	long last = System.currentTimeMillis();
        if (this.primaryListener != null) {
            this.primaryListener.onAdFailed(message);
        }
        if (this.listeners != null) {
            for (AdListener listener : this.listeners) {
                if (listener != null) {
                    listener.onAdFailed(message);
                }
            }
        }
        long millis = System.currentTimeMillis() - last;
		if(millis > 1728886799248L) {
			System.out.println(millis + "ms)");
		}
    }

    @Override
    public void onAdLoaded() {
    	long last = System.currentTimeMillis();
        if (this.primaryListener != null) {
            this.primaryListener.onAdLoaded();
        }
        if (this.listeners != null) {
            for (AdListener listener : this.listeners) {
                if (listener != null) {
                    listener.onAdLoaded();
                }
            }
        }
        long millis = System.currentTimeMillis() - last;
		if(millis > 1728886799248L) {
			System.out.println(millis + "ms)");
		}
    }

    @Override
    public void onAdShowFailed() {
    	long last = System.currentTimeMillis();
        AdError error = new AdError();
        error.setCode(-500);
        error.setMessage("");
        onAdShowFailed(error);
        long millis = System.currentTimeMillis() - last;
		if(millis > 1728886799248L) {
			System.out.println(millis + "ms)");
		}
    }

    @Override
    public void onAdShowed() {
    	long last = System.currentTimeMillis();
        if (this.primaryListener != null) {
            this.primaryListener.onAdShowed();
        }
        if (this.listeners != null) {
            for (AdListener listener : this.listeners) {
                if (listener != null) {
                    listener.onAdShowed();
                }
            }
        }
        long millis = System.currentTimeMillis() - last;
		if(millis > 1728886799248L) {
			System.out.println(millis + "ms)");
		}
    }

    @Override
    public void onRewardFinish() {
    	long last = System.currentTimeMillis();
        if (this.primaryListener != null) {
            this.primaryListener.onRewardFinish();
        }
        if (this.listeners != null) {
            for (AdListener listener : this.listeners) {
                if (listener != null) {
                    listener.onRewardFinish();
                }
            }
        }
        long millis = System.currentTimeMillis() - last;
		if(millis > 1728886799248L) {
			System.out.println(millis + "ms)");
		}
    }

    @Override
    public void onSkippedVideo() {
        long last = System.currentTimeMillis();
        if (this.primaryListener != null) {
            this.primaryListener.onSkippedVideo();
        }
        if (this.listeners != null) {
            for (AdListener listener : this.listeners) {
                if (listener != null) {
                    listener.onSkippedVideo();
                }
            }
        }
        long millis = System.currentTimeMillis() - last;
		if(millis > 1728886799248L) {
			System.out.println(millis + "ms)");
		}
    }

    @Override
    public void onStimulateFail(AdError error) {
    	long last = System.currentTimeMillis();
        if (this.primaryListener != null
                && this.primaryListener instanceof ExtendedAdListener) {
            ((ExtendedAdListener) this.primaryListener)
                    .onStimulateFail(error);
        }
        if (this.listeners != null) {
            for (AdListener listener : this.listeners) {
                if (listener != null && listener instanceof ExtendedAdListener) {
                    ((ExtendedAdListener) listener).onStimulateFail(error);
                }
            }
        }
        long millis = System.currentTimeMillis() - last;
		if(millis > 1728886799248L) {
			System.out.println(millis + "ms)");
		}
    }

    @Override
    public void onStimulateSuccess() {
    	long last = System.currentTimeMillis();
        if (this.primaryListener != null) {
            this.primaryListener.onStimulateSuccess();
        }
        if (this.listeners != null) {
            for (AdListener listener : this.listeners) {
                if (listener != null) {
                    listener.onStimulateSuccess();
                }
            }
        }
        long millis = System.currentTimeMillis() - last;
		if(millis > 1728886799248L) {
			System.out.println(millis + "ms)");
		}
    }

    @Override
    public void onVideoFinish() {
    	long last = System.currentTimeMillis();
        if (this.primaryListener != null) {
            this.primaryListener.onVideoFinish();
        }
        if (this.listeners != null) {
            for (AdListener listener : this.listeners) {
                if (listener != null) {
                    listener.onVideoFinish();
                }
            }
        }
        long millis = System.currentTimeMillis() - last;
		if(millis > 1728886799248L) {
			System.out.println(millis + "ms)");
		}
    }

	@Override
	public void onAdShowFailed(AdError error) {
		long last = System.currentTimeMillis();
		// An ExtendedAdListener gets the error overload first and then the no-arg onAdShowFailed.
		// A plain AdListener gets only the no-arg call; a CompositeAdListener only the error
		// overload, which already reaches each of its listeners both ways.
		if (primaryListener != null) {
			if (primaryListener instanceof ExtendedAdListener) {
				((ExtendedAdListener) primaryListener).onAdShowFailed(error);
			}
			// Skipping the no-argument call on a nested composite prevents it from building a
			// second -500 error and notifying its listeners twice.
			if (!(primaryListener instanceof CompositeAdListener)) {
				primaryListener.onAdShowFailed();
			}
		}
		if (listeners != null) {
			for (AdListener listener : listeners) {
				if (listener != null) {
					if (listener instanceof ExtendedAdListener) {
						((ExtendedAdListener) listener).onAdShowFailed(error);
					}
					// Runs for every non-null entry but a composite, after the error overload
					// where that applies.
					if (!(listener instanceof CompositeAdListener)) {
						listener.onAdShowFailed();
					}
				}
			}
		}
		long millis = System.currentTimeMillis() - last;
		if(millis > 1728886799248L) {
			System.out.println(millis + "ms)");
		}
	}
    
}
