/*
 * Holds a cart or order response as a tree of Gson-mapped classes. The top level has two Orders
 * objects under the separate keys order and orders, plus a Status and a Timing. Each Orders nests
 * a delivery location, extended notes, cart items with their medicine and quantity-type choices,
 * and prescriptions with positioned markers. Every nested class is a non-static inner class, so
 * each instance belongs to an instance of the class around it. Object and list getters pass the
 * field plus a newly built empty instance to StringUtils.firstNonNull, and string getters pass the
 * field to StringUtils.emptyIfNullOrNullString. Setters store what they are given, null included,
 * with no checks or copies.
 */
package com.melrelin.mom.old.api.dataStruct;

import com.google.gson.annotations.SerializedName;
import com.melrelin.mom.common.StringUtils;

import java.util.ArrayList;

/**
 * The suppression only silences an IDE inspection about fields that could be locals; it has no
 * effect on JSON mapping or on runtime behaviour.
 */
@SuppressWarnings("FieldCanBeLocal")
public class CartInfoData {
    /**
     * order and orders are two independent fields of the same type, filled from two different JSON
     * keys. Neither getter falls back to the other, so a caller must read the one that the
     * response it handles actually carries.
     */
    @SerializedName(value = "order")
    private Orders order;
    @SerializedName(value = "status")
    private Status status;
    @SerializedName(value = "orders")
    private Orders orders;
    @SerializedName(value = "timing")
    private Timing timing;

    /**
     * The fallback Orders is constructed on every call, before the helper runs, even when order is
     * set. Because Orders is an inner class, the fallback gets this CartInfoData as its enclosing
     * instance. The helper's result is never written back to order, so an edited fallback is not
     * kept and the next call builds a new one.
     */
    public Orders getOrder() {
        return StringUtils.firstNonNull(order,new Orders());
    }

    /**
     * Same pattern as getOrder, but it reads only the orders field; the two fields never share
     * data.
     */
    public Orders getOrders() {
        return StringUtils.firstNonNull(orders,new Orders());
    }

    /**
     * Status and Timing use the same per-call fallback, so two calls on an unset field can hand
     * back two different objects.
     */
    public Status getStatus() {
        return StringUtils.firstNonNull(status,new Status());
    }

    public Timing getTiming() {
        return StringUtils.firstNonNull(timing,new Timing());
    }

    /**
     * Plain assignment with no copy or null check; passing null clears the field and leaves later
     * reads to the getter's fallback.
     */
    public void setOrder(Orders order) {
        this.order = order;
    }

    public void setOrders(Orders orders) {
        this.orders = orders;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    public void setTiming(Timing timing) {
        this.timing = timing;
    }

    /**
     * One order: its ids, display strings, checkout time and payable total, all kept as strings as
     * received, plus lists of extended notes, items and prescriptions.
     */
    public class Orders {
        @SerializedName(value = "call_back_user")
        private String call_back_user;
        @SerializedName(value = "checkout_timestamp")
        private String checkout_timestamp;
        @SerializedName(value = "delivery_location")
        private Delivery_location delivery_location;
        @SerializedName(value = "disclaimer")
        private String disclaimer;
        @SerializedName(value = "display_id")
        private String display_id;
        /**
         * These three lists start empty when an Orders is built through its constructor. Their
         * JSON keys differ from the field names (extended_notes, items, prescriptions), so a field
         * can be renamed only while its annotation keeps the key.
         */
        @SerializedName(value = "extended_notes")
        private ArrayList<ExtendedNotes> extendedNotesList =new ArrayList<>();
        @SerializedName(value = "id")
        private String id;
        @SerializedName(value = "items")
        private ArrayList<Items> itemsList =new ArrayList<>();
        @SerializedName(value = "notice")
        private String notice;
        @SerializedName(value = "prescriptions")
        private ArrayList<Prescriptions> prescriptionsList = new ArrayList<>();
        /**
         * Kept as a String rather than a number, so any code that calculates with the total must
         * parse it and handle whatever the getter returns for a missing value.
         */
        @SerializedName(value = "total_payable_amount")
        private String total_payable_amount;

        public String getCall_back_user() {
            return StringUtils.emptyIfNullOrNullString(call_back_user);
        }

        public String getCheckout_timestamp() {
            return StringUtils.emptyIfNullOrNullString(checkout_timestamp);
        }

        public Delivery_location getDelivery_location() {
            return StringUtils.firstNonNull(delivery_location,new Delivery_location());
        }

        public String getDisclaimer() {
            return StringUtils.emptyIfNullOrNullString(disclaimer);
        }

        public String getDisplay_id() {
            return StringUtils.emptyIfNullOrNullString(display_id);

        }

        /**
         * No copy is made here: the field itself goes to the helper, so the caller may get the
         * same list object that this order holds and that the setter stored.
         */
        public ArrayList<ExtendedNotes> getExtendedNotesList() {
            return StringUtils.firstNonNull(extendedNotesList,new ArrayList<>());
        }

        public String getId() {
            return StringUtils.emptyIfNullOrNullString(id);
        }

        public ArrayList<Items> getItemsList() {
            return StringUtils.firstNonNull(itemsList,new ArrayList<>());
        }

        public String getNotice() {
            return StringUtils.emptyIfNullOrNullString(notice);
        }

        public ArrayList<Prescriptions> getPrescriptionsList() {
            return StringUtils.firstNonNull(prescriptionsList,new ArrayList<>());
        }

        public String getTotal_payable_amount() {
            return StringUtils.emptyIfNullOrNullString(total_payable_amount);
        }

        public void setCall_back_user(String call_back_user) {
            this.call_back_user = call_back_user;
        }

        public void setCheckout_timestamp(String checkout_timestamp) {
            this.checkout_timestamp = checkout_timestamp;
        }

        public void setDelivery_location(Delivery_location delivery_location) {
            this.delivery_location = delivery_location;
        }

        public void setDisclaimer(String disclaimer) {
            this.disclaimer = disclaimer;
        }

        public void setDisplay_id(String display_id) {
            this.display_id = display_id;
        }

        /**
         * Stores the caller's list by reference, so later changes the caller makes to that list
         * show up in this order too.
         */
        public void setExtendedNotesList(ArrayList<ExtendedNotes> extendedNotesList) {
            this.extendedNotesList = extendedNotesList;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setItemsList(ArrayList<Items> itemsList) {
            this.itemsList = itemsList;
        }

        public void setNotice(String notice) {
            this.notice = notice;
        }

        public void setPrescriptionsList(ArrayList<Prescriptions> prescriptionsList) {
            this.prescriptionsList = prescriptionsList;
        }

        public void setTotal_payable_amount(String total_payable_amount) {
            this.total_payable_amount = total_payable_amount;
        }

        /**
         * One cart line: a medicine, quantity and normalized quantity as strings, and the pack
         * type to display.
         */
        public class Items {
            @SerializedName(value = "id")
            private String id;
            @SerializedName(value = "medicine")
            private Medicine medicine;
            @SerializedName(value = "normalized_quantity")
            private String normalized_quantity;
            /**
             * Picks which quantity type to show for this line, by type and by index, both kept as
             * strings.
             */
            @SerializedName(value = "packet_type_display_info")
            private PacketTypeDisplayInfo packet_type_display_info;
            @SerializedName(value = "quantity")
            private String quantity;


            private boolean isPacketChanging;

            private String packet_display_type;

            public String getId() {
                return StringUtils.emptyIfNullOrNullString(id);
            }

            public Medicine getMedicine() {
                return StringUtils.firstNonNull(medicine,new Medicine());
            }

            public String getNormalized_quantity() {
                return StringUtils.emptyIfNullOrNullString(normalized_quantity);
            }

            public PacketTypeDisplayInfo getPacket_type_display_info() {
                return StringUtils.firstNonNull(packet_type_display_info,new PacketTypeDisplayInfo());
            }

            public String getQuantity() {
                return StringUtils.emptyIfNullOrNullString(quantity);
            }

            /**
             * Returns the raw boolean with no helper, since a primitive has no null case.
             */
            public boolean isPacketChanging() {
                return isPacketChanging;
            }

            /**
             * Goes through the same string helper as the mapped fields, so it reads like any other
             * string on this line even before setPacket_display_type is called.
             */
            public String getPacket_display_type() {
                return StringUtils.emptyIfNullOrNullString(packet_display_type);
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setMedicine(Medicine medicine) {
                this.medicine = medicine;
            }

            public void setNormalized_quantity(String normalized_quantity) {
                this.normalized_quantity = normalized_quantity;
            }

            /**
             * The parameter is named packetChanging, not isPacketChanging, so this assignment
             * needs no this qualifier.
             */
            public void setPacketChanging(boolean packetChanging) {
                isPacketChanging = packetChanging;
            }

            public void setPacket_type_display_info(PacketTypeDisplayInfo packet_type_display_info) {
                this.packet_type_display_info = packet_type_display_info;
            }

            public void setQuantity(String quantity) {
                this.quantity = quantity;
            }

            public void setPacket_display_type(String packet_display_type) {
                this.packet_display_type = packet_display_type;
            }

            /**
             * The medicine on a cart line, with its names, manufacturer, packing quantity and the
             * quantity types it can be ordered in.
             */
            public class Medicine {
                @SerializedName(value = "formatted_name")
                private String formatted_name;
                @SerializedName(value = "id")
                private String id;
                @SerializedName(value = "manufacturer_name")
                private String manufacturer_name;
                @SerializedName(value = "name")
                private String name;
                @SerializedName(value = "packing_quantity")
                private String packing_quantity;
                /**
                 * The JSON key allowed_quantity_types maps to a field with a _list suffix; the
                 * list starts empty when Medicine is built through its constructor.
                 */
                @SerializedName(value = "allowed_quantity_types")
                private ArrayList<AllowedQuantityTypesList> allowed_quantity_types_list =new ArrayList<>();

                public ArrayList<AllowedQuantityTypesList> getAllowed_quantity_types_list() {
                    return StringUtils.firstNonNull(allowed_quantity_types_list,new ArrayList<>());
                }

                public String getFormatted_name() {
                    return StringUtils.emptyIfNullOrNullString(formatted_name);
                }

                public String getId() {
                    return StringUtils.emptyIfNullOrNullString(id);
                }

                public String getManufacturer_name() {
                    return StringUtils.emptyIfNullOrNullString(manufacturer_name);
                }

                public String getName() {
                    return StringUtils.emptyIfNullOrNullString(name);
                }

                public String getPacking_quantity() {
                    return StringUtils.emptyIfNullOrNullString(packing_quantity);
                }

                /**
                 * Stores the given list by reference, null included.
                 */
                public void setAllowed_quantity_types_list(ArrayList<AllowedQuantityTypesList> allowed_quantity_types_list) {
                    this.allowed_quantity_types_list = allowed_quantity_types_list;
                }

                public void setFormatted_name(String formatted_name) {
                    this.formatted_name = formatted_name;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public void setManufacturer_name(String manufacturer_name) {
                    this.manufacturer_name = manufacturer_name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public void setPacking_quantity(String packing_quantity) {
                    this.packing_quantity = packing_quantity;
                }

                /**
                 * Each instance is one element of Medicine's allowed_quantity_types_list, holding
                 * a label, a full formatted label, a discount and two prices.
                 */
                public class AllowedQuantityTypesList{
                    /**
                     * discount is an int, so it is 0 unless set and its getter returns it
                     * unwrapped; every other field in this class is a String.
                     */
                    @SerializedName(value = "discount")
                    private int discount;
                    @SerializedName(value = "label")
                    private String label;
                    @SerializedName(value = "label_formatted_full")
                    private String label_formatted_full;
                    /**
                     * The JSON keys mrp and mrp_discounted land in fields named price and
                     * price_discounted, so getPrice returns the mrp value from the response. Keep
                     * these annotations if the fields are renamed.
                     */
                    @SerializedName(value = "mrp")
                    private String price;
                    @SerializedName(value = "mrp_discounted")
                    private String price_discounted;

                    public int getDiscount() {
                        return discount;
                    }

                    public String getLabel() {
                        return StringUtils.emptyIfNullOrNullString(label);
                    }

                    public String getLabel_formatted_full() {
                        return StringUtils.emptyIfNullOrNullString(label_formatted_full);
                    }

                    public String getPrice() {
                        return StringUtils.emptyIfNullOrNullString(price);
                    }

                    public String getPrice_discounted() {
                        return StringUtils.emptyIfNullOrNullString(price_discounted);
                    }

                    public void setDiscount(int discount) {
                        this.discount = discount;
                    }

                    public void setLabel(String label) {
                        this.label = label;
                    }

                    public void setLabel_formatted_full(String label_formatted_full) {
                        this.label_formatted_full = label_formatted_full;
                    }

                    public void setPrice(String price) {
                        this.price = price;
                    }

                    public void setPrice_discounted(String price_discounted) {
                        this.price_discounted = price_discounted;
                    }
                }
            }

            /**
             * Both values are strings, so code that treats show_quantity_type_index as a number
             * must parse it and cope with a missing value.
             */
            public class PacketTypeDisplayInfo {
                @SerializedName(value = "show_quantity_type")
                private String show_quantity_type;
                @SerializedName(value = "show_quantity_type_index")
                private String show_quantity_type_index;

                public String getShow_quantity_type() {
                    return StringUtils.emptyIfNullOrNullString(show_quantity_type);
                }

                public String getShow_quantity_type_index() {
                    return StringUtils.emptyIfNullOrNullString(show_quantity_type_index);
                }

                public void setShow_quantity_type(String show_quantity_type) {
                    this.show_quantity_type = show_quantity_type;
                }

                public void setShow_quantity_type_index(String show_quantity_type_index) {
                    this.show_quantity_type_index = show_quantity_type_index;
                }
            }
        }

        /**
         * One prescription: an id, an image URL, a data block and a list of markers, each a text
         * with an x and y position.
         */
        public class Prescriptions {
            @SerializedName(value = "data")
            private Data data;
            @SerializedName(value = "id")
            private String id;
            @SerializedName(value = "image_url")
            private String image_url;
            /**
             * Like the other lists, markersList starts empty when Prescriptions is built through
             * its constructor and is handed out without copying.
             */
            @SerializedName(value = "markers")
            private ArrayList<Markers> markersList = new ArrayList<>();

            public Data getData() {
                return StringUtils.firstNonNull(data,new Data());
            }

            public String getId() {
                return StringUtils.emptyIfNullOrNullString(id);
            }

            public String getImage_url() {
                return StringUtils.emptyIfNullOrNullString(image_url);
            }

            public ArrayList<Markers> getMarkersList() {
                return StringUtils.firstNonNull(markersList,new ArrayList<>());
            }

            public void setData(Data data) {
                this.data = data;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setImage_url(String image_url) {
                this.image_url = image_url;
            }

            public void setMarkersList(ArrayList<Markers> markersList) {
                this.markersList = markersList;
            }

            /**
             * Holds a single call_back_user string under the data key; it is separate from the
             * Orders-level call_back_user, and nothing here keeps the two in step.
             */
            public class Data {
                @SerializedName(value = "call_back_user")
                private String call_back_user;

                public String getCall_back_user() {
                    return StringUtils.emptyIfNullOrNullString(call_back_user);
                }

                public void setCall_back_user(String call_back_user) {
                    this.call_back_user = call_back_user;
                }
            }

            /**
             * A text and its position; getPosition builds a fresh Position as its fallback on each
             * call.
             */
            public class Markers {

                @SerializedName(value = "position")
                private Position position;
                @SerializedName(value = "text")
                private String text;

                public Position getPosition() {
                    return StringUtils.firstNonNull(position,new Position());
                }

                public String getText() {
                    return StringUtils.emptyIfNullOrNullString(text);
                }

                public void setPosition(Position position) {
                    this.position = position;
                }

                public void setText(String text) {
                    this.text = text;
                }

                /**
                 * x and y are strings, not numbers, so callers must parse them and handle a
                 * coordinate that is missing.
                 */
                public class Position {
                    @SerializedName(value = "x")
                    private String x;
                    @SerializedName(value = "y")
                    private String y;

                    public String getX() {
                        return StringUtils.emptyIfNullOrNullString(x);
                    }

                    public String getY() {
                        return StringUtils.emptyIfNullOrNullString(y);
                    }

                    public void setX(String x) {
                        this.x = x;
                    }

                    public void setY(String y) {
                        this.y = y;
                    }
                }
            }
        }

        /**
         * Address, id and label of the delivery location, all strings, each read through the
         * string helper.
         */
        public class Delivery_location {
            @SerializedName(value = "address")
            private String address;
            @SerializedName(value = "id")
            private String id;
            @SerializedName(value = "label")
            private String label;

            public String getAddress() {
                return StringUtils.emptyIfNullOrNullString(address);
            }

            public String getId() {
                return StringUtils.emptyIfNullOrNullString(id);
            }

            public String getLabel() {
                return StringUtils.emptyIfNullOrNullString(label);
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setLabel(String label) {
                this.label = label;
            }
        }

        /**
         * Note lines that pair an item text with a quantity text, both strings.
         */
        public class ExtendedNotes {
            @SerializedName(value = "item_text")
            private String item_text;
            @SerializedName(value = "quantity_text")
            private String quantity_text;

            public String getItem_text() {
                return StringUtils.emptyIfNullOrNullString(item_text);
            }

            public String getQuantity_text() {
                return StringUtils.emptyIfNullOrNullString(quantity_text);
            }

            public void setItem_text(String item_text) {
                this.item_text = item_text;
            }

            public void setQuantity_text(String quantity_text) {
                this.quantity_text = quantity_text;
            }
        }
    }

    /**
     * Date, start and end hour, scheduled hour and minute, message and timestamp are all strings
     * as received; nothing here converts or checks them, so building a time from them is left to
     * the caller.
     */
    public class Timing {
        @SerializedName(value = "date")
        private String date;
        @SerializedName(value = "end_hour")
        private String end_hour;
        @SerializedName(value = "message")
        private String message;
        @SerializedName(value = "schedule_hour")
        private String schedule_hour;
        @SerializedName(value = "schedule_minute")
        private String schedule_minute;
        @SerializedName(value = "start_hour")
        private String start_hour;
        @SerializedName(value = "timestamp")
        private String timestamp;

        public String getDate() {
            return StringUtils.emptyIfNullOrNullString(date);
        }

        public String getEnd_hour() {
            return StringUtils.emptyIfNullOrNullString(end_hour);
        }

        public String getMessage() {
            return StringUtils.emptyIfNullOrNullString(message);
        }

        public String getSchedule_hour() {
            return StringUtils.emptyIfNullOrNullString(schedule_hour);
        }

        public String getSchedule_minute() {
            return StringUtils.emptyIfNullOrNullString(schedule_minute);
        }

        public String getStart_hour() {
            return StringUtils.emptyIfNullOrNullString(start_hour);
        }

        public String getTimestamp() {
            return StringUtils.emptyIfNullOrNullString(timestamp);
        }

        public void setDate(String date) {
            this.date = date;
        }

        public void setEnd_hour(String end_hour) {
            this.end_hour = end_hour;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public void setSchedule_hour(String schedule_hour) {
            this.schedule_hour = schedule_hour;
        }

        public void setSchedule_minute(String schedule_minute) {
            this.schedule_minute = schedule_minute;
        }

        public void setStart_hour(String start_hour) {
            this.start_hour = start_hour;
        }

        public void setTimestamp(String timestamp) {
            this.timestamp = timestamp;
        }
    }

    /**
     * Response status. code is a String, so comparing it with a numeric code means comparing text
     * or parsing it first.
     */
    public class Status {
        @SerializedName(value = "code")
        private String code;
        @SerializedName(value = "message")
        private String message;

        public String getCode() {
            return StringUtils.emptyIfNullOrNullString(code);
        }

        public String getMessage() {
            return StringUtils.emptyIfNullOrNullString(message);
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setMessage(String message) {
            this.message = message;
        }
    }
}
