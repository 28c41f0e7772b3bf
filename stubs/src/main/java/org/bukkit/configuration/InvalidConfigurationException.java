// Stands in for the Bukkit API.
package org.bukkit.configuration;

public class InvalidConfigurationException extends Exception {
	public InvalidConfigurationException(String message) {
		super(message);
	}
}
