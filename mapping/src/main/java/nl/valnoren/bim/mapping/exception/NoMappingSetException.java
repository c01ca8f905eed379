package nl.valnoren.bim.mapping.exception;

/**
 * Thrown by the MappingSetMap service when a set-map cannot be persisted
 */
public class NoMappingSetException extends Exception
{
    public NoMappingSetException( String message )
    {
        super( message );
    }
}
