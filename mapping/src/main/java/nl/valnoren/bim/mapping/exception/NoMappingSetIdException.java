package nl.valnoren.bim.mapping.exception;

/**
 * Thrown by the MappingSetMap service when a set-map cannot be persisted
 */
public class NoMappingSetIdException extends Exception
{
    public NoMappingSetIdException( String message )
    {
        super( message );
    }
}
