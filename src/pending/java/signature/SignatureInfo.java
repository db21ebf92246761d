/*
 * Declares an XmlBeans document type whose schemaType constant is resolved by name from a compiled
 * schema type system when the interface is initialized.
 */
package signature;

import schema.Strings;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.XmlObject;

public interface SignatureInfo extends XmlObject {

    SchemaType schemaType = (SchemaType) Strings.resolveType(SignatureInfo.class,
            "schemaorg_apache_xmlbeans.system.s8C3F193EE11A2F798ACF65489B9E6078",
            "signatureinfov14a6bdoctype");
}
