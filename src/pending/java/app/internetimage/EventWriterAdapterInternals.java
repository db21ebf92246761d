/*
 * Writes StAX events to an ExtendedXMLStreamWriter held in target, turning each event type into
 * the matching writer call. close, flush, prefix lookup and the namespace setters pass straight
 * through to the same writer. target is also read as a Type by getJavaType, and toFlow registers a
 * listener tied to this adapter. Which methods work therefore depends on what the object was built
 * with: the TimeUnit constructor stores a TimeSource, and the other constructor stores any object.
 * Each method casts target when it is called, so a target of the wrong type fails only at the
 * first such call.
 */
package app.internetimage;

import com.fasterxml.aalto.impl.IoStreamException;
import com.fasterxml.aalto.impl.StreamExceptionBase;

import app.callbacks.ScopedListener;
import app.reactive.Emitter;
import app.reactive.ObservableSubscriber;
import app.reactive.ReactiveAdapter;
import app.scheduling.TaskScheduler;
import app.timing.TimeSource;
import w8.Checks;

import org.codehaus.stax2.ri.evt.b_2;

import xml.stream.ext.ExtendedXMLStreamWriter;

import java.lang.reflect.Type;
import java.util.Iterator;
import java.util.concurrent.TimeUnit;

import javax.xml.namespace.NamespaceContext;
import javax.xml.namespace.QName;
import javax.xml.stream.XMLEventReader;
import javax.xml.stream.XMLEventWriter;
import javax.xml.stream.XMLStreamConstants;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.events.Attribute;
import javax.xml.stream.events.Characters;
import javax.xml.stream.events.Comment;
import javax.xml.stream.events.DTD;
import javax.xml.stream.events.EntityReference;
import javax.xml.stream.events.Namespace;
import javax.xml.stream.events.ProcessingInstruction;
import javax.xml.stream.events.StartDocument;
import javax.xml.stream.events.StartElement;
import javax.xml.stream.events.XMLEvent;

/**
 * Library internals R8 merged into EventWriterAdapter: the StAX event writer over an XML stream
 * writer, the Type holder, the reactive adapter and the TimeSource target. The real libraries do
 * this work for the app; the lines wait here, outside the build.
 */
public final class EventWriterAdapterInternals implements XMLEventWriter, XMLStreamConstants, ReactiveAdapter {
    /**
     * Holds a stream writer, a Type or a TimeSource, depending on the constructor. It never
     * changes after construction.
     */
    public final Object target;

    public EventWriterAdapterInternals(Object target) {
        this.target = target;
    }

    /**
     * A null unit is rejected before the TimeSource is built on the default scheduler.
     */
    public EventWriterAdapterInternals(TimeUnit timeUnit) {
        Checks.checkNotNullParameter(timeUnit, "timeUnit");
        TimeSource timeSource = new TimeSource(TaskScheduler.DEFAULT, timeUnit);
        this.target = timeSource;
    }

    /**
     * Replays one event onto the wrapped writer, switching on the standard XMLStreamConstants
     * event type.
     */
    @Override
    public final void add(XMLEvent event) throws XMLStreamException {
        Object writer = this.target;
        // The case numbers are the XMLStreamConstants values: 1 START_ELEMENT, 2 END_ELEMENT, 3
        // PROCESSING_INSTRUCTION, 4 CHARACTERS, 5 COMMENT, 7 START_DOCUMENT, 8 END_DOCUMENT, 9
        // ENTITY_REFERENCE, 10 ATTRIBUTE, 11 DTD, 12 CDATA and 13 NAMESPACE.
        switch (event.getEventType()) {
            // For START_ELEMENT, the namespaces and attributes carried by the event go out through
            // the recursive add right after the start tag, while the tag is still open and the
            // writer still accepts them.
            case 1:
                StartElement asStartElement = event.asStartElement();
                // Arguments go in the order prefix, local name, namespace URI.
                QName name = asStartElement.getName();
                ((ExtendedXMLStreamWriter) writer).writeStartElement(name.getPrefix(), name.getLocalPart(), name.getNamespaceURI());
                // Each namespace and each attribute re-enters add and is handled by case 13 or
                // case 10.
                Iterator namespaces = asStartElement.getNamespaces();
                while (namespaces.hasNext()) {
                    add((Namespace) namespaces.next());
                }
                Iterator attributes = asStartElement.getAttributes();
                while (attributes.hasNext()) {
                    add((Attribute) attributes.next());
                }
                return;
            case 2:
                ((ExtendedXMLStreamWriter) writer).writeEndElement();
                return;
            case 3:
                ProcessingInstruction processingInstruction = (ProcessingInstruction) event;
                ((ExtendedXMLStreamWriter) writer).writeProcessingInstruction(processingInstruction.getTarget(), processingInstruction.getData());
                return;
            case 4:
                Characters asCharacters = event.asCharacters();
                String data = asCharacters.getData();
                // Characters flagged as CDATA are written as a CDATA section, all other text
                // through writeCharacters.
                if (asCharacters.isCData()) {
                    ((ExtendedXMLStreamWriter) writer).writeCData(data);
                    return;
                } else {
                    ((ExtendedXMLStreamWriter) writer).writeCharacters(data);
                    return;
                }
            case 5:
                ((ExtendedXMLStreamWriter) writer).writeComment(((Comment) event).getText());
                return;
            case 7:
                StartDocument startDocument = (StartDocument) event;
                // An encoding is passed only when the source event declared one.
                if (!startDocument.encodingSet()) {
                    ((ExtendedXMLStreamWriter) writer).writeStartDocument(startDocument.getVersion());
                    return;
                } else {
                    ((ExtendedXMLStreamWriter) writer).writeStartDocument(startDocument.getCharacterEncodingScheme(), startDocument.getVersion());
                    return;
                }
            case 8:
                ((ExtendedXMLStreamWriter) writer).writeEndDocument();
                return;
            case 9:
                ((ExtendedXMLStreamWriter) writer).writeEntityRef(((EntityReference) event).getName());
                return;
            case 10:
                Attribute attribute = (Attribute) event;
                // Unlike writeStartElement, writeAttribute takes prefix, namespace URI, local
                // name, then value.
                QName name2 = attribute.getName();
                ((ExtendedXMLStreamWriter) writer).writeAttribute(name2.getPrefix(), name2.getNamespaceURI(), name2.getLocalPart(), attribute.getValue());
                return;
            case 11:
                ((ExtendedXMLStreamWriter) writer).writeDTD(((DTD) event).getDocumentTypeDeclaration());
                return;
            case 12:
                ((ExtendedXMLStreamWriter) writer).writeCData(event.asCharacters().getData());
                return;
            case 13:
                Namespace namespace = (Namespace) event;
                ((ExtendedXMLStreamWriter) writer).writeNamespace(namespace.getPrefix(), namespace.getNamespaceURI());
                return;
            // SPACE (6) and any unlisted type end up here. Only instances of b_2 are handed the
            // writer; every other event throws.
            default:
                if (event instanceof b_2) {
                    ((b_2) event).writeUsing((ExtendedXMLStreamWriter) writer);
                    return;
                }
                throw new XMLStreamException("Don't know how to output event " + event);
        }
    }

    @Override
    public final void close() throws StreamExceptionBase {
        ((ExtendedXMLStreamWriter) this.target).close();
    }

    /**
     * This works only when the target was built as a Type; any other non-null target makes the
     * cast throw.
     */
    @Override
    public final Type getJavaType() {
        return (Type) this.target;
    }

    @Override
    public final void flush() throws IoStreamException {
        ((ExtendedXMLStreamWriter) this.target).flush();
    }

    @Override
    public final NamespaceContext getNamespaceContext() {
        return ((ExtendedXMLStreamWriter) this.target).getNamespaceContext();
    }

    @Override
    public final String getPrefix(String uri) {
        return ((ExtendedXMLStreamWriter) this.target).getPrefix(uri);
    }

    /**
     * Drains the reader to its end and stops at the first event add rejects. Events already
     * written stay written.
     */
    @Override
    public final void add(XMLEventReader reader) throws XMLStreamException {
        while (reader.hasNext()) {
            // nextEvent advances the reader, so no event is written twice. If add throws, the
            // reader is already past the failing event.
            add(reader.nextEvent());
        }
    }

    /**
     * The subscriber wraps the emitter and is returned. The listener registered on the emitter is
     * tied to this adapter with mode 2.
     */
    @Override
    public final Object toFlow(Emitter emitter) {
        ObservableSubscriber observableSubscriber = new ObservableSubscriber(emitter);
        // The listener is registered before the subscriber is returned, so it is in place when the
        // caller receives the subscriber.
        emitter.register(new ScopedListener(this, observableSubscriber, 2));
        return observableSubscriber;
    }

    @Override
    public final void setDefaultNamespace(String uri) {
        ((ExtendedXMLStreamWriter) this.target).setDefaultNamespace(uri);
    }

    @Override
    public final void setNamespaceContext(NamespaceContext namespaceContext) throws StreamExceptionBase {
        ((ExtendedXMLStreamWriter) this.target).setNamespaceContext(namespaceContext);
    }

    @Override
    public final void setPrefix(String prefix, String uri) throws XMLStreamException {
        ((ExtendedXMLStreamWriter) this.target).setPrefix(prefix, uri);
    }
}
