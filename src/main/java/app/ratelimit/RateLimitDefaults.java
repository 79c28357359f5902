package app.ratelimit;

import java.util.concurrent.ThreadFactory;

/**
 * Names the threads of the heartbeat executor (RateLimiter.limiter).
 */
public final class RateLimitDefaults implements ThreadFactory {
    @Override
    public Thread newThread(Runnable runnable) {
        return new Thread(runnable, "heartbeat-information-executor");
    }
}
