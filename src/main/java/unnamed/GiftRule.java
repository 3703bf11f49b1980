/*
 * Plain data holder with three public fields and no behaviour. The boxed Integers stay null when
 * no value is set, rather than defaulting to zero.
 */
package unnamed;

/**
 * One daily-quota rule of the cached rule list (QuotaChecker): the rule whose {@code c} equals the
 * last character of the device identity applies; {@code a} is its day condition, {@code b} its count condition.
 */
public class GiftRule {
    public Integer a;
    public Integer b;
    public String c;
}
