package unnamed;

/** Empty stub placeholder type. */
public class EmptyStub {}
