// Stands in for the Bukkit API.
package org.bukkit.entity;

import java.io.PrintStream;
import java.util.Set;

import org.bukkit.command.CommandSender;
import org.bukkit.permissions.Permission;

public class Player extends CommandSender {
	private final String name;
	private final Set<String> ops;

	public Player(String name, Set<String> ops, PrintStream out) {
		super(out);
		this.name = name;
		this.ops = ops;
	}

	public String getName() {
		return name;
	}

	/**
	 * Ignores the permission asked for and checks only the op set, while Bukkit checks the named
	 * permission.
	 */
	public boolean hasPermission(Permission permission) {
		return ops.contains(name);
	}

	@Override
	public void sendMessage(String message) {
		super.sendMessage("[" + name + "] " + message);
	}
}
