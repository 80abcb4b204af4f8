/*
 * A container directive whose parameters are the addresses and whose name is always "VirtualHost".
 */
package apache;

public class VirtualHostContainer extends ContainerDirective {

	protected VirtualHostContainer(ParameterList addresses) {
		super(addresses);
	}

	protected VirtualHostContainer(ParameterList addresses,
			DirectiveList directiveList) {
		super(addresses, directiveList);
	}

	public String getName() {
		return "VirtualHost";
	}
}
