/*
 * JPA entity mapping one row of common_words to a generated Long id and a word, exposed through
 * plain getters and setters.
 */
package nl.valnoren.bim.mapping.domain;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * Model and represent a common word
 */
@Entity( )
@Table( name = "common_words" )
public class CommonWord
{
    /**
     * Null on a new object; the persistence provider assigns the value on save.
     */
    @Id
    @GeneratedValue
    private Long id;

    @Column( name = "word" )
    private String word;

    public Long getId()
    {
        return id;
    }

    public void setId( Long id )
    {
        this.id = id;
    }

    public String getWord()
    {
        return word;
    }

    public void setWord( String word )
    {
        this.word = word;
    }
}
