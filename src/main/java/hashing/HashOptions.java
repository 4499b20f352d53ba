package hashing;

/**
 * The options of a {@link DefaultHashCalculator}; there are none to set yet.
 */
public class HashOptions
{

}
