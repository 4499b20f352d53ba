package com.telralix.insight.ide.scan;

/**
 * Indicates an error when creating digests from some file or directory.
 */
public class DigestException
    extends Exception
{

    private static final long serialVersionUID = 8020705832507340407L;

    /**
     * Creates a new exception with the specified detail message and cause.
     * 
     * @param message The detail message.
     * @param cause The cause of this exception.
     */
    public DigestException( String message, Throwable cause )
    {
        super( message, cause );
    }

    /**
     * Creates a new exception with the specified cause.
     * 
     * @param cause The cause of this exception.
     */
    public DigestException( Throwable cause )
    {
        super( cause );
    }

}
