package wte.common;

public class ClientMode // приватный тест, локальный дебаг, релиз
{
	public static final short LOCAL_DEBUG = 1;
	public static final short PRIVATE_TEST = 2;
	public static final short RELEASE = 3;
}
