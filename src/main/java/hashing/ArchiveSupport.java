package hashing;

import de.schlichtherle.truezip.file.TArchiveDetector;
import de.schlichtherle.truezip.file.TFile;
import de.schlichtherle.truezip.file.TFileInputStream;
import de.schlichtherle.truezip.fs.FsDriver;
import de.schlichtherle.truezip.fs.FsDriverProvider;
import de.schlichtherle.truezip.fs.FsScheme;

import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.Map;

/**
 * Access to archives through TrueZIP.
 */
public final class ArchiveSupport
{

    private ArchiveSupport()
    {
    }

    /**
     * Creates a detector for archives.
     * 
     * @param config The drivers to add, by scheme, must not be {@code null}.
     * @param delegate The drivers to start from, may be {@code null} for all those on the class path.
     * @return The detector, never {@code null}.
     */
    public static TArchiveDetector createDetector( Map<FsScheme, FsDriver> config, FsDriverProvider delegate )
    {
        return new TArchiveDetector( ( delegate != null ) ? delegate : TArchiveDetector.ALL, config );
    }

    /**
     * Opens a file for reading; a nested archive is read as its raw bytes.
     * 
     * @param file The file to read, must not be {@code null}.
     * @return The input stream, never {@code null}.
     * @throws FileNotFoundException If the file could not be opened.
     */
    public static InputStream openInput( TFile file )
        throws FileNotFoundException
    {
        return new TFileInputStream( file.isArchive() ? file.toNonArchiveFile() : file );
    }

}
