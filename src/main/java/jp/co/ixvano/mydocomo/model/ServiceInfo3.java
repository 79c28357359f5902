package jp.co.ixvano.mydocomo.model;

public final class ServiceInfo3 {
    public String label;
    public String description;
    public String code;

    public ServiceInfo3() {
    }

    /**
     * Both constructors leave every field null.
     */
    public ServiceInfo3(int ignored) {
    }
}
