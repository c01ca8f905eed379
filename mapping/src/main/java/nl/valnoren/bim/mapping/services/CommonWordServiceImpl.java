/*
 * Spring component that stores and looks up CommonWord entities through an injected
 * CommonWordRepository, handing back plain lists, or null where the repository gives an empty
 * Optional.
 */
package nl.valnoren.bim.mapping.services;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import nl.valnoren.bim.mapping.domain.CommonWord;
import nl.valnoren.bim.mapping.repositories.CommonWordRepository;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Common word service implementation<br/>
 * For details see {@link nl.valnoren.bim.mapping.services.CommonWordService}
 */
@Component
public class CommonWordServiceImpl implements CommonWordService
{

    private static final Logger logger = LoggerFactory.getLogger(CommonWordServiceImpl.class);

    private CommonWordRepository commonWordRepository;

    /**
     * Setter injection leaves the repository null until Spring calls this, so the service must be
     * obtained from the container.
     */
    @Autowired
    public void setCommonWordRepository(CommonWordRepository commonWordRepository){
        this.commonWordRepository = commonWordRepository;
    }

    @Override
    public List<CommonWord> persistCommonWords(List<CommonWord> commonWords) {
        List<CommonWord> list = new ArrayList<>();
        List<CommonWord> arrayList = new ArrayList<>();
        commonWords.iterator().forEachRemaining(arrayList::add);
        // Collects the entities returned by saveAll rather than the inputs, because the repository
        // may return different instances, for example ones carrying generated ids.
        commonWordRepository.saveAll(arrayList).iterator().forEachRemaining(list::add);
        return list;
    }

	@Override
	public CommonWord retrieveCommonWordById(Long id) {
		Optional<CommonWord> optionalCommonWord = commonWordRepository.findById(id);
		if(optionalCommonWord.isPresent())
			return optionalCommonWord.get();
		else
			return null;
	}

	@Override
	public List<CommonWord> findCommonWord( String word) {
		List<CommonWord> ms = new ArrayList<CommonWord>();
		
		// A null word returns every stored word; otherwise only the results of findByWord are
		// returned.
		if (word != null)
		{
			ms = commonWordRepository.findByWord(word);
		}
		else
		{
			commonWordRepository.findAll().iterator().forEachRemaining(ms::add);
		}
		return ms;
	}

}
