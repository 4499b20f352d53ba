package hashing;

/**
 * Selects paths.
 */
public interface Selector
{

    /**
     * The outcome of a selection.
     */
    enum Result
    {
        SELECTED, NOT_SELECTED
    }

    /**
     * Checks whether the specified path is selected.
     * 
     * @param path The path to check, must not be {@code null}.
     * @return The result, never {@code null}.
     */
    Result select( String path );

}
