package jd.util;

/** Convenience class for counting, works like <code>i++</code>. */
public final class Counter {
    public Counter(int start) {
        this.value_ = start;
    }
    
    /** Increases the counter by 1 and returns value before increasing. */
    public int increase() {
        return this.value_++;
    }
    
    public int getValue() {
        return this.value_;
    }
    
    private int value_;
}
