package com.zensatro;

import java.lang.reflect.Field;

/** The tests share one JVM, where Android starts each run in a new process: this resets a process-wide static field. */
public final class ProcessStatics {

	private ProcessStatics() {
	}

	public static void set(Class<?> owner, String field, Object value) throws ReflectiveOperationException {
		Field found = owner.getDeclaredField(field);
		found.setAccessible(true);
		found.set(null, value);
	}
}
