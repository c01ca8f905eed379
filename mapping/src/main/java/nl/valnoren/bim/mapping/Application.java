package nl.valnoren.bim.mapping;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

/**
 * Main Application Class to Launch SpringBoot
 */
@SpringBootApplication
public class Application {
	/**
	 * Launches this SpringBoot application.
	 *
	 */
	public static void main(String[] args) {
		// Boots the Spring context; component scanning starts from this package, so controllers
		// must sit beneath it.
		SpringApplication.run(Application.class, args);
	}
}
